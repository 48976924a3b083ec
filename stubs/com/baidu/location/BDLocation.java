package com.baidu.location;

/** Stand-in for Baidu location's fix (no registry serves the SDK). Nothing on this machine produces one. */
public class BDLocation {
}
