/*
 * Shrinks and fades neighbouring pages. Scale is 1 - 0.2|position|, so 0.9 at 0.5. Alpha falls
 * from 1 at the centre to a floor of 0.7 by |position| 0.2, so 0.85 at 0.1. Pages beyond ±1 keep
 * 0.8 scale and 0.7 alpha.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageTransformerImpl implements ViewPager.PageTransformer {

  @Override
  public void transformPage(View page, float position) {
    if (position < -1 || position > 1) {
      page.setAlpha(0.7f);
      page.setScaleX(0.8f);
      page.setScaleY(0.8f);
    } else if (position <= 1) {
      float scale_min = 0.8f;
      float scaleFactor = Math.max(scale_min, 1 - Math.abs(position));
      float scaleValue = position < 0 ? (1 + 0.2f * position) : (1 - 0.2f * position);
      page.setScaleX(scaleValue);
      page.setScaleY(scaleValue);
      float alphaFactor = 0.7f + (scaleFactor - scale_min) / (1 - scale_min) * (1 - 0.7f);
      page.setAlpha(alphaFactor);
    }
  }
}
