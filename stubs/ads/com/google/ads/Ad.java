// Stand-in for the old AdMob SDK's com.google.ads.Ad: an ad that a listener is told about.
package com.google.ads;

public interface Ad {
}
