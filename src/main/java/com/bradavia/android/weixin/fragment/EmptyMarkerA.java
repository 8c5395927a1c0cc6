/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.bradavia.android.weixin.fragment;

class EmptyMarkerA{
}
