/*
 * Fills the goods details page from a goods-info reply, then starts the two shop lookups with the
 * reply's shop uid. onSuccess checks the code, copies the reply into the activity's fields and
 * views, rebuilds the gallery and the variant list, and starts a once-a-second countdown. Variant
 * names and pids also go into UserSession lists that other screens share. The static str, num and
 * show helpers turn missing or malformed values into empty text, zero or a hidden view, and other
 * callbacks reuse them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;

import java.util.ArrayList;
import java.util.Map;

import appdata.UserSession;
import callback.BaseTask;
import goods.GoodsInfoTask;

/**
 * GINFO: fills the goods page, then asks whether its shop is open and in the mall.
 */
class GoodsInfoCallback implements BaseTask {
    final GoodsDetailsActivity activity;
    private final GoodsInfoTask task;

    GoodsInfoCallback(GoodsDetailsActivity activity, GoodsInfoTask task) {
        this.activity = activity;
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess() {
        final LinkedTreeMap<String, Object> info = task.data;
        // A code other than 1000, or a reply with no data, takes the failure path: only the toast
        // shows and the page keeps its old content.
        if (task.resultCode != 1000 || info == null) {
            onFailure();
            return;
        }
        final GoodsDetailsActivity a = activity;
        // goodsInfo is set before anything else because the countdown below compares against it by
        // identity to tell whether this reply is still the one shown.
        a.goodsInfo = info;
        // A variant chosen in the attribute popup becomes the pid that favorite and cart send.
        if (UserSession.selectedSku != null) {
            a.pid = UserSession.selectedSku;
        }
        String name = str(info, "name");
        a.goodsNameView.setText(name);
        a.price = (float) num(info, "price");
        a.priceView.setText("￥" + a.priceFormat.format(a.price));
        a.originalPriceView.setText("￥" + a.priceFormat.format(num(info, "oprice")));
        a.originalPriceView.setPaintFlags(a.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        a.sendIntegralView.setText(str(info, "integral"));
        // The integral row shows only for a positive value; a missing, zero or unparseable
        // integral hides it.
        show(a.sendIntegralLayout, num(info, "integral") > 0);
        a.integralPriceView.setText(a.priceFormat.format(num(info, "integral_price")));
        show(a.integralPriceLayout, num(info, "integral_price") > 0);
        a.stock = (float) num(info, "stock");
        a.soldCountView.setText(a.getString(R.string.goods_sold_count, str(info, "sold")));
        a.amountView.setText(a.getString(R.string.goods_stock_count, str(info, "stock")));
        show(a.soldLabels, a.stock <= 0);
        if (str(info, "shop_logo").length() != 0) {
            a.loadImage(str(info, "shop_logo"), a.storeLogo, ScaleType.FIT_XY);
        }
        a.storeName.setText(str(info, "shop_name"));
        a.warrantyDate.setText(str(info, "warranty"));
        show(a.warrantyLayout, str(info, "warranty").length() != 0);
        a.detailInfo.setText(str(info, "info"));

        // Gallery: one page and one dot per picture.
        a.imageUrls = new ArrayList<String>();
        // pics is read only if it parsed as a list; any other shape leaves the gallery empty, and
        // each entry becomes text through String.valueOf.
        if (info.get("pics") instanceof ArrayList) {
            for (Object url : (ArrayList<Object>) info.get("pics")) {
                a.imageUrls.add(String.valueOf(url));
            }
        }
        a.setupPager();
        a.viewPager.setAdapter(a.adapter);
        a.setupIndicators();
        a.viewPager.setOnPageChangeListener(a.new GalleryPageListener());

        // Countdown while the start lies ahead; it stops once the page closes or reloads.
        final long start = (long) num(info, "start");
        new Runnable() {
            @Override
            public void run() {
                // start is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds; dividing by 1000 gives whole seconds left.
                long left = (start - System.currentTimeMillis()) / 1000;
                // The countdown stops once the start has passed, the activity is finishing, or a
                // newer reply replaced goodsInfo, so an older loop never runs beside a new one.
                boolean ahead = left > 0 && a.goodsInfo == info && !a.isFinishing();
                show(a.startEarlyLayout, ahead);
                if (ahead) {
                    // Example: 90061 seconds left shows 1 day, 1 hour (25 % 24), 1 minute (1501 %
                    // 60) and 1 second.
                    a.dayView.setText(String.valueOf(left / 86400));
                    a.hourView.setText(String.valueOf(left / 3600 % 24));
                    a.minuteView.setText(String.valueOf(left / 60 % 60));
                    a.secondView.setText(String.valueOf(left % 60));
                    a.startEarlyLayout.postDelayed(this, 1000);
                }
            }
        }.run();

        // Variants {pid, name}; the label names the chosen one.
        a.attributeList = new ArrayList<LinkedTreeMap<String, String>>();
        // Both shared lists are cleared first so they hold only this goods' variants, in the same
        // order as attributeList.
        UserSession.attributeNames.clear();
        UserSession.attributeValues.clear();
        String chosen = a.getString(R.string.goods_choose_attr);
        if (info.get("attrs") instanceof ArrayList) {
            for (LinkedTreeMap<String, String> attr : (ArrayList<LinkedTreeMap<String, String>>) info.get("attrs")) {
                a.attributeList.add(attr);
                UserSession.attributeNames.add(str(attr, "name"));
                UserSession.attributeValues.add(str(attr, "pid"));
                // The current pid, possibly a variant picked earlier, is matched by string; with
                // no match the label keeps the choose-attribute text.
                if (str(attr, "pid").equals(a.pid)) {
                    chosen = a.getString(R.string.the_selected_attributes) + str(attr, "name");
                }
            }
        }
        a.shopAttributesView.setText(chosen);
        show(a.shopAttributesLayout, a.attributeList.size() != 0);

        a.servicePhone = str(info, "phone");
        a.serviceAddress = str(info, "address");
        a.shareTitle = name;
        a.shareText = str(info, "info");
        a.shareUrl = a.imageUrls.isEmpty() ? "" : a.imageUrls.get(0);
        a.loadShopInfo(str(info, "uid"));
        a.loadShopInMall(str(info, "uid"));
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * A missing key and a null value both give the empty string; any other value goes through
     * toString.
     */
    static String str(Map<String, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Goes through str, so a missing or blank value gives 0, as does text that is not a number:
     * "12.5" gives 12.5, "abc" gives 0.
     */
    static double num(Map<String, ?> map, String key) {
        try {
            return Double.parseDouble(str(map, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
