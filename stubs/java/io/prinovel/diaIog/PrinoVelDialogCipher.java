/*
 * Stand-in for the third-party PrinoVel dialog library's cipher, which no registry serves. It decodes nothing:
 * it hands back what it is given.
 */
package io.prinovel.diaIog;

public final class PrinoVelDialogCipher {
    private PrinoVelDialogCipher() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
