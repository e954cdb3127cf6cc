/*
 * Checked exception carrying a message and a numeric code fixed at construction, plus a sub-code
 * that stays 0 until setSubCode is called.
 */
package ee.veltefen.uniquevpn.error;

public class ServerException extends Exception {

    private int code = 0;
    private int subCode;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }
}
