/*
 * Holds one slider page's image URL, which is null until set.
 */
package com.mobile.androidapprecharge;

public class SliderItem {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
