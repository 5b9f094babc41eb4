// Stand-in for the auto image slider library (not served here): its indicator animations, kept as names.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
