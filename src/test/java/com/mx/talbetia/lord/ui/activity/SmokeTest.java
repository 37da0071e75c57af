package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.mx.store55901.R;

public class SmokeTest extends MallTestCase {
    @Test
    public void goodsPageOpens() {
        android.content.Intent intent = new android.content.Intent().putExtra("gid", "101");
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        settle();
        assertEquals("商品详情", text(a.findViewById(R.id.goods_details_lay), R.id.the_title));
    }
}
