/*
 * Supplies the ContactDetail contract View from the ContactDetailModule the factory was built
 * with. No other dependency is involved, so the result is whatever that module instance returns.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.ContactDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactDetailModule_ProvideContactDetailViewFactory implements Factory<ContactDetailContract.View> {
  private final ContactDetailModule module;

  public ContactDetailModule_ProvideContactDetailViewFactory(ContactDetailModule module) {
    this.module = module;
  }

  @Override
  public ContactDetailContract.View get() {
    return provideContactDetailView(module);
  }

  public static ContactDetailModule_ProvideContactDetailViewFactory create(
      ContactDetailModule module) {
    return new ContactDetailModule_ProvideContactDetailViewFactory(module);
  }

  public static ContactDetailContract.View provideContactDetailView(ContactDetailModule instance) {
    // A null view throws a NullPointerException here instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.provideContactDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
