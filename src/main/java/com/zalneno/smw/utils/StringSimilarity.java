/*
 * Scores how alike two strings are as 1 / (1 + edit distance), where the distance counts
 * single-character insertions, deletions and substitutions. compare resets the shared static memo
 * table to -1 for the pair's sizes, then calls the recursive calculateStringDistance, which stores
 * each subproblem's result by its two start indexes. Example: "kitten" and "sitting" are 3 edits
 * apart, which gives 0.25, and identical strings give 1.0.
 */
package com.zalneno.smw.utils;

import java.util.Arrays;

public final class StringSimilarity {
	  final static int M = 8;
	  static boolean debug = false;
	  static boolean memoize = true;
	  static int cnt = 0;

	//缓存中间结果
	  static int [][] memoizedDistance = new int [M][M];

	  
	  //返回三个数中的最小值
	  static int minValue(int a,int b,int c) {
	    int m = a;
	    if (m >= b ) {
	      m = b;
	    }
	    if (m >= c) {
	      m = c;
	    }
	    return m;
	  }

	  //s1，s2表示该阶段要计算的字符串
	  //pXBegin = 0,pXEnd = xx.length（）-1
	  static int calculateStringDistance(String s1,int pABegin,int pAEnd,String s2,int pBBegin,int pBEnd) {
	    int  distance = 0;
	    // The end indexes stay fixed through the recursion, so the two start indexes alone
	    // identify a subproblem.
	    if (memoize && memoizedDistance[pABegin][pBBegin]>=0) {
	      distance = memoizedDistance[pABegin][pBBegin];
	    }
	    else {
	      if (pABegin > pAEnd) {
	        if (pBBegin > pBEnd) {
	          distance = 0;
	          if (memoize)  {
	            memoizedDistance[pABegin][pBBegin] = distance;
	          }
	          if (debug) {
	            System.out.println(""+(cnt++)+": m("+pABegin+","+pBBegin+")="+distance);
	          }
	        }
	        else {
	          // Once s1's range is used up, every remaining character of s2 counts as an
	          // insertion; e.g. begin 2 and end 4 give 3.
	          distance = pBEnd - pBBegin+1;
	          if (memoize) {
	            memoizedDistance[pABegin][pBBegin] = distance;
	          }
	          if (debug) {
	            System.out.println(""+(cnt++)+": m("+pABegin+","+pBBegin+")="+distance);
	          }
	        }
	      }
	      else if (pBBegin > pBEnd) {
	        if (pABegin > pAEnd) {
	          distance = 0;
	          if (memoize)  {
	            memoizedDistance[pABegin][pBBegin] = distance;
	          }
	          if (debug) {
	            System.out.println(""+(cnt++)+":m("+pABegin+","+pBBegin+")="+distance);
	          }
	        }
	        else {
	          distance = pAEnd - pABegin+1;
	          if (memoize) {
	            memoizedDistance[pABegin][pBBegin] = distance;
	          }
	          if (debug) {
	            System.out.println(""+(cnt++)+": m("+pABegin+","+pBBegin+")="+distance);
	          }
	        }
	      }
	      else if (s1.charAt(pABegin) == s2.charAt(pBBegin)) {
	        distance = calculateStringDistance(s1,pABegin + 1,pAEnd,s2,pBBegin + 1,pBEnd);
	        if (memoize) {
	          memoizedDistance[pABegin][pBBegin] = distance;
	        }
	      }
	      else {
	        // t1 skips a character of s2 (insertion), t2 skips one of s1 (deletion), and t3 skips
	        // both (substitution); one edit is added to the cheapest of the three.
	        int t1 = calculateStringDistance(s1,pABegin,pAEnd,s2,pBBegin + 1,pBEnd);
	        int t2 = calculateStringDistance(s1,pABegin + 1,pAEnd,s2,pBBegin,pBEnd);
	        int t3 = calculateStringDistance(s1,pABegin + 1,pAEnd,s2,pBBegin + 1,pBEnd);
	        distance = minValue(t1,t2,t3) + 1;
	        if (memoize) {
	          memoizedDistance[pABegin][pBBegin] = distance;
	        }
	      }
	    }
	    return distance;
	  }

	  public static float compare(String s1, String s2) {
	    if (memoize) {
	      memoizedDistance = new int [s1.length()+1][s2.length()+1];
	      for( int[]id:memoizedDistance ) {
	        Arrays.fill(id,-1);
	      }
	    }
	    // An empty string gives an end index of -1, so the distance is the other string's length,
	    // and compare("", "") returns 1.0.
	    return 1.0f/(1+calculateStringDistance(s1,0,s1.length()-1,s2,0,s2.length()-1));
	  }

}
