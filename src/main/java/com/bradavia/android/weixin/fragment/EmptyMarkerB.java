/*
 * Declares an empty package-private class that holds no members or behaviour.
 */
package com.bradavia.android.weixin.fragment;

class EmptyMarkerB{
}
