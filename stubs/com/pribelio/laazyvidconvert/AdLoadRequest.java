// Stand-in for the fallback ad SDK's request: it carries nothing, since no ad is served.
package com.pribelio.laazyvidconvert;

public class AdLoadRequest {

	public static class Builder {
		public AdLoadRequest build() {
			return new AdLoadRequest();
		}
	}
}
