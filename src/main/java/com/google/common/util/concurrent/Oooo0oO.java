/*
 * Abstract base with one no-op hook method that subclasses may override.
 */
package com.google.common.util.concurrent;

import com.google.common.annotations.Beta;

@Beta
public abstract class Oooo0oO {

  public void oO0o0O0() {
  }
}
