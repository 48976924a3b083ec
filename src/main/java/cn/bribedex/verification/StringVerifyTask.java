/*
 * String-valued task built without an Activity: null is passed to the base constructor.
 */
package cn.bribedex.verification;

public class StringVerifyTask extends BaseVerifyTask<String> {

    public String value;

    protected StringVerifyTask() {
        super(null);
    }
}
