package com.zalneno.dfh_sdk.receiver.utils;

import android.content.pm.ActivityInfo;
import android.os.Build;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.util.HashSet;
import java.util.Set;

public interface IWhiteList {
    boolean isWhiteAction(String action);
    boolean needRegister(ActivityInfo info);
    void addWhiteAction(String... action);




    class WhiteListO implements IWhiteList {
        public static final String[] WHITE_ACTIONS = {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };

        public static final Set<String> WHITE_ACTIONS_MAP = new HashSet<>(WHITE_ACTIONS.length);

        static {
            for (String action : WHITE_ACTIONS) {
                WHITE_ACTIONS_MAP.add(action);
            }
        }

        @Override
        public boolean isWhiteAction(String action) {
            return WHITE_ACTIONS_MAP.contains(action);
        }

        @Override
        public boolean needRegister(ActivityInfo info) {
            return info.permission == null;
        }

        @Override
        public void addWhiteAction(String...action) {
            for (String ac : action) {
                WHITE_ACTIONS_MAP.add(ac);
            }
        }
    }

    class WhiteListEmpty implements IWhiteList {

        @Override
        public boolean isWhiteAction(String action) {
            return true;
        }

        @Override
        public boolean needRegister(ActivityInfo info) {
            return false;
        }

        @Override
        public void addWhiteAction(String... action) {

        }
    }

    class CREATE {
        private static IWhiteList WHITE_LIST;

        public synchronized static IWhiteList create() {
            if (WHITE_LIST != null) {
                return WHITE_LIST;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WHITE_LIST = new WhiteListO();
            } else {
                WHITE_LIST = new WhiteListEmpty();
            }
            return WHITE_LIST;
        }

    }

}
