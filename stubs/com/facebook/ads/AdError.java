// Stand-in for the ad SDK's error type: handed to onError when no ad is served. The SDK is not rebuilt.
package com.facebook.ads;

public class AdError {
}
