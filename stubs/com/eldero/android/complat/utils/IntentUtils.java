// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// intents for the phone's dialer, messages and mail.
package com.eldero.android.complat.utils;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    public static Intent getDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getSendSmsIntent(String phone) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getSendMailIntent(String to) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
