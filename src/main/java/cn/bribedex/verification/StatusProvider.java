package cn.bribedex.verification;

/**
 * Generic interface with one method returning a VerifyStatus; BaseVerifyTask implements it.
 */
public interface StatusProvider<R> {
    VerifyStatus a();
}
