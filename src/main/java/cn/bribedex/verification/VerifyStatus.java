/*
 * Mutable outcome holder: success defaults to false and message starts non-null.
 */
package cn.bribedex.verification;

public class VerifyStatus {
    public boolean success;
    public String message = "";
}
