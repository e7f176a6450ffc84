/*
 * Supplies the ContactDetail contract Model by giving a ContactDetailModel from modelProvider to
 * ContactDetailModule. create builds the factory, get() resolves the model on each call, and the
 * static provideContactDetailModel performs the module call and the null check.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.ContactDetailContract;
import com.zenvevel.contact.mvp.model.ContactDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactDetailModule_ProvideContactDetailModelFactory implements Factory<ContactDetailContract.Model> {
  private final ContactDetailModule module;

  private final Provider<ContactDetailModel> modelProvider;

  public ContactDetailModule_ProvideContactDetailModelFactory(
      ContactDetailModule module,
      Provider<ContactDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ContactDetailContract.Model get() {
    // The provider is asked for a model on every get(), so sharing depends on that provider's
    // scope.
    return provideContactDetailModel(module, modelProvider.get());
  }

  public static ContactDetailModule_ProvideContactDetailModelFactory create(
      ContactDetailModule module,
      Provider<ContactDetailModel> modelProvider) {
    return new ContactDetailModule_ProvideContactDetailModelFactory(module, modelProvider);
  }

  public static ContactDetailContract.Model provideContactDetailModel(
      ContactDetailModule instance,
      ContactDetailModel model) {
    // A null from the module raises a NullPointerException with this message, so callers always
    // receive a model.
    return Preconditions.checkNotNull(instance.provideContactDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
