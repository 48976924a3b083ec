package com.alibaba.csb.sdk.security;

/**
 * Stand-in for the Alibaba CSB SDK's ParamNode (one request parameter of a signed list): only what
 * SortedParamList uses, its order and its raw form; both are the SDK's and left to the node itself.
 */
public abstract class ParamNode implements Comparable<ParamNode> {
    public abstract String toRawString();
}
