// Stand-in for the charting library's IServiceProvider (an element that holds a service container).
package com.ixvevio.core;

public interface IServiceProvider {
    IServiceContainer getServices();
}
