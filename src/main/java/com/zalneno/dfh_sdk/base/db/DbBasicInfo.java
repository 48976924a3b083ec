package com.zalneno.dfh_sdk.base.db;

interface DbBasicInfo {

}
