package com.telvaza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission names declared by this package, exposed as constants.
   */
  public static final class permission {
    /**
     * Name of the JPush message permission under this package's namespace.
     */
    public static final java.lang.String JPUSH_MESSAGE="com.telvaza.permission.JPUSH_MESSAGE";
  }
}
