/*
 * Supplies the AdapterFileList that ContactDetailModule builds. get() delegates to the static
 * fileAdapter, so both share the same null check.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.common.base.AdapterFileList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactDetailModule_FileAdapterFactory implements Factory<AdapterFileList> {
  private final ContactDetailModule module;

  public ContactDetailModule_FileAdapterFactory(ContactDetailModule module) {
    this.module = module;
  }

  @Override
  public AdapterFileList get() {
    return fileAdapter(module);
  }

  public static ContactDetailModule_FileAdapterFactory create(ContactDetailModule module) {
    return new ContactDetailModule_FileAdapterFactory(module);
  }

  public static AdapterFileList fileAdapter(ContactDetailModule instance) {
    // The module's adapter is returned unchanged unless it is null, which throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.fileAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
