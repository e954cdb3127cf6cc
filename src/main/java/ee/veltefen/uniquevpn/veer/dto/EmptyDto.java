/*
 * A class with no fields or methods.
 */
package ee.veltefen.uniquevpn.veer.dto;

public class EmptyDto {
}
