/*
 * ArrayList of ParamNode whose add and addAll insert each node in ascending compareTo order,
 * finding the slot by recursive binary search. toString joins the nodes' toString output with "&",
 * while toRawString concatenates their toRawString output with no separator.
 */
package com.alibaba.csb.sdk.security;

import java.util.ArrayList;
import java.util.Collection;

public class SortedParamList extends ArrayList<ParamNode> {
   private static final long serialVersionUID = 1;

      /**
       * Searches the inclusive index range iStart..iEnd and always returns true. For example,
       * inserting b into [a, c]: range 0..1, middle 0, b > a, recurse on 1..1, b < c, so b goes to
       * index 1, giving [a, b, c].
       */
      private boolean binaryAdd(ParamNode paramNode, int iStart, int iEnd)
      {
          int iLen = iEnd - iStart;
          int iPosi;

          // The range became empty after a recursive step, so iStart is exactly where the node
          // belongs.
          if (iLen < 0)
          {
              // empty range: insert at start position
              super.add(iStart, paramNode);
              return true;
          }
          else if (iLen == 0)
          {
              // One element is left; a tie places the new node before it.
              int iRet = paramNode.compareTo(get(iStart));
              if (iRet <= 0)
              {
                  // insert before
                  super.add(iStart, paramNode);
              }
              else
              {
                  // insert after
                  super.add(iStart + 1, paramNode);
              }

              return true;
          }
          else
          {
              // find middle
              iPosi = (iStart + iEnd) / 2;
              // (0 + 1) / 2 is 0, so the middle rounds down and the left half is never larger than
              // the right.
              int iRet = paramNode.compareTo(get(iPosi));

              if (iRet < 0)
              {
                  // to find prev
                  return binaryAdd(paramNode, iStart, iPosi - 1);
              }
              else if (iRet > 0)
              {
                  // to find next
                  return binaryAdd(paramNode, iPosi + 1, iEnd);
              }
              else
              {
                  // On a match the node goes at that index, ahead of this equal node, but not
                  // necessarily ahead of every equal node.
                  super.add(iPosi, paramNode);
                  return true;
              }
          }
      }

      public boolean add(ParamNode paramNode)
      {
          // An empty list needs no search: append directly.
          if (size() == 0)
          {
              return super.add(paramNode);
          }
          else
          {
              return binaryAdd(paramNode, 0, this.size() - 1);
          }
      }

      public boolean addAll(Collection<? extends ParamNode> c)
      {
          for (ParamNode node : c)
          {
              add(node);
          }
          // Returns true even for an empty collection.
          return true;
      }

      public String toString()
      {
          StringBuilder sb = new StringBuilder();
          // The first node has no leading "&", so one node yields just its own text and an empty
          // list yields nothing.
          if(size() > 0){
              sb.append(get(0).toString());
          }
          for(int i = 1; i < size(); i++){
              sb.append("&" + get(i).toString());
          }
          return sb.toString();
      }

      public String toRawString() {
          StringBuilder sb = new StringBuilder();
          for(ParamNode pn : this) {
              sb.append(pn.toRawString());
          }
          return sb.toString();
      }
}
