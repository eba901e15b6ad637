/*
 * Builds CloudUsersManager objects for Dagger from two providers, a String uid and a Firestore
 * CollectionReference. create wraps the providers in a factory; get resolves both on each call and
 * passes them to newInstance, which calls the constructor directly.
 */
package inc.combustion.app.cloud;

import com.google.firebase.firestore.CollectionReference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudUsersManager_Factory implements Factory<CloudUsersManager> {
  private final Provider<String> uidProvider;

  private final Provider<CollectionReference> collectionProvider;

  public CloudUsersManager_Factory(Provider<String> uidProvider,
      Provider<CollectionReference> collectionProvider) {
    this.uidProvider = uidProvider;
    this.collectionProvider = collectionProvider;
  }

  @Override
  public CloudUsersManager get() {
    // Arguments go in the order the CloudUsersManager constructor expects, uid first and
    // collection second; both are new provider lookups on every call.
    return newInstance(uidProvider.get(), collectionProvider.get());
  }

  public static CloudUsersManager_Factory create(Provider<String> uidProvider,
      Provider<CollectionReference> collectionProvider) {
    return new CloudUsersManager_Factory(uidProvider, collectionProvider);
  }

  public static CloudUsersManager newInstance(String uid, CollectionReference collection) {
    return new CloudUsersManager(uid, collection);
  }
}
