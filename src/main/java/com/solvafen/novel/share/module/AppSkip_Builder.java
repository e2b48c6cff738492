/*
 * Supplies AppSkip to the service builder mechanism; each build call returns a new instance that
 * holds no state.
 */
package com.solvafen.novel.share.module;

import androidx.annotation.NonNull;

import com.rallatia.serviceproviderbuilder.Build;
import com.rallatia.serviceproviderbuilder.ServiceBuilder;

@Build
public final class AppSkip_Builder implements ServiceBuilder<AppSkip> {
  @Override
  @NonNull
  public AppSkip build() {
    return new AppSkip();
  }
}
