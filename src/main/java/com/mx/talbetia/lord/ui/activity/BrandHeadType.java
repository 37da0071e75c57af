package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The type of the kept MALLINFO reply, for JsonUtil.fromJson.
 */
class BrandHeadType extends TypeToken<HashMap<String, Object>> {
    final BrandFragment fragment;

    BrandHeadType(BrandFragment fragment) {
        this.fragment = fragment;
    }
}
