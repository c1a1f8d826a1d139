package com.bralator.android.common;

/**
 * ForXグループ共通設定Classの基底。
 * 各グループの設定ClassはこれをExtendして、自グループの{@link ForXAppGroupConfig}を持つ。
 */
public abstract class BaseForXAppConfigManager {
}
