// Stand-in for the ad SDK's Ad type: this app only passes it to its listeners. The SDK is not rebuilt.
package com.facebook.ads;

public interface Ad {
}
