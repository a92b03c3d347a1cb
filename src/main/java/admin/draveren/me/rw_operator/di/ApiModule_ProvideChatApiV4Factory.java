/*
 * Supplies the ChatApi by calling provideChatApiV4 on the held ApiModule, through get,
 * provideInstance and proxyProvideChatApiV4. The factory stores no instance, so every get() asks
 * the module again.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.chatApi.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideChatApiV4Factory implements Factory<ChatApi> {
  private final ApiModule module;

  public ApiModule_ProvideChatApiV4Factory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ChatApi get() {
    return provideInstance(module);
  }

  public static ChatApi provideInstance(ApiModule module) {
    return proxyProvideChatApiV4(module);
  }

  public static ApiModule_ProvideChatApiV4Factory create(ApiModule module) {
    return new ApiModule_ProvideChatApiV4Factory(module);
  }

  public static ChatApi proxyProvideChatApiV4(ApiModule instance) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideChatApiV4(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
