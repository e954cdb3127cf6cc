/* Stand-in for Google's User Messaging Platform, which no reachable registry serves: no consent form is required here. */
package com.google.android.ump;

public class FormError {
}
