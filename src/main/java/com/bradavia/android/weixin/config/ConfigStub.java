/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.bradavia.android.weixin.config;

public class ConfigStub {
}
