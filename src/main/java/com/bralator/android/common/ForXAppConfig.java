/*
 * Per-app (per bank) settings, filled in through the nested Builder. Builder.newInstance creates
 * one config up front, each add or set call mutates that same object, and get() hands it out. The
 * lists start empty and keep insertion order and duplicates; resource ids stay 0 and the link info
 * stays null when never set.
 */
package com.bralator.android.common;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

/**
 * ForXアプリ（銀行）ごとの共通設定。{@link Builder}で組み立てる。
 */
public class ForXAppConfig {

    private final int appType;
    private final String appName;
    /**
     * Each list is created once and only ever appended to through the Builder; none is ever
     * replaced.
     */
    private final List<TargetServiceModel> targetServices = new ArrayList<>();
    private final List<TargetServiceModel> showServices = new ArrayList<>();
    private final List<TargetServiceModel> unlimitedServices = new ArrayList<>();
    private final List<TargetServiceModel> orderedServices = new ArrayList<>();
    private final List<PreRegistrationServiceModel> preRegServices = new ArrayList<>();
    private ActivityLinkInfoModel homeAggregationCardLinkInfo;
    @DrawableRes
    private int homeAggregationCardLogoImageResId;
    @DrawableRes
    private int logoImageResId;

    private ForXAppConfig(int appType, String appName) {
        this.appType = appType;
        this.appName = appName;
    }

    public List<TargetServiceModel> getTargetServices() {
        // Returns the live internal list, so callers that change it change this config.
        return targetServices;
    }

    public static class Builder {
        /**
         * The one instance this builder works on; calls made after get() still modify the already
         * returned config.
         */
        private final ForXAppConfig config;

        private Builder(int appType, String appName) {
            config = new ForXAppConfig(appType, appName);
        }

        public static Builder newInstance(int appType, String appName) {
            return new Builder(appType, appName);
        }

        public Builder addTargetService(TargetServiceModel service) {
            // Appends with no duplicate or null check, so adding the same service twice yields two
            // entries.
            config.targetServices.add(service);
            return this;
        }

        public Builder addShowService(TargetServiceModel service) {
            config.showServices.add(service);
            return this;
        }

        public Builder addUnlimitedService(TargetServiceModel service) {
            config.unlimitedServices.add(service);
            return this;
        }

        public Builder addOrderedService(TargetServiceModel service) {
            config.orderedServices.add(service);
            return this;
        }

        public Builder addPreRegService(PreRegistrationServiceModel service) {
            config.preRegServices.add(service);
            return this;
        }

        public Builder setHomeAggregationCardLinkInfo(ActivityLinkInfoModel linkInfo) {
            config.homeAggregationCardLinkInfo = linkInfo;
            return this;
        }

        public Builder setHomeAggregationCardLogoImageResId(@DrawableRes int resId) {
            config.homeAggregationCardLogoImageResId = resId;
            return this;
        }

        public Builder setLogoImageResId(@DrawableRes int resId) {
            config.logoImageResId = resId;
            return this;
        }

        public ForXAppConfig get() {
            // Returns the same instance on every call rather than a copy.
            return config;
        }
    }

    /**
     * 連携対象サービス
     */
    public static class TargetServiceModel {
        private final int serviceId;
        private final String name;
        private final String code;

        public TargetServiceModel(int serviceId, String name, String code) {
            this.serviceId = serviceId;
            this.name = name;
            this.code = code;
        }

        public int getServiceId() {
            return serviceId;
        }
    }

    /**
     * 遷移先画面とその表示名
     */
    public static class ActivityLinkInfoModel {
        private final String label;
        private final Class<?> activity;

        public ActivityLinkInfoModel(String label, Class<?> activity) {
            this.label = label;
            this.activity = activity;
        }
    }

    /**
     * 事前登録リストの1件
     */
    public static class PreRegistrationServiceModel {
        private final int serviceId;
        private final String name;
        private final String category;
        private final boolean isOwnService;

        public PreRegistrationServiceModel(int serviceId, String name, String category, boolean isOwnService) {
            this.serviceId = serviceId;
            this.name = name;
            this.category = category;
            this.isOwnService = isOwnService;
        }
    }
}
