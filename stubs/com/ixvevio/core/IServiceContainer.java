// Stand-in for the charting library's IServiceContainer.
package com.ixvevio.core;

public interface IServiceContainer {
    <T> void registerService(Class<T> serviceClass, T service);

    <T> T getService(Class<T> serviceClass);

    <T> boolean hasService(Class<T> serviceClass);
}
