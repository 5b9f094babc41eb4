// Stand-in for the auto image slider library (not served here): its page transforms, kept as names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
