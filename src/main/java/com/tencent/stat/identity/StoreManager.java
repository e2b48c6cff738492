/*
 * Singleton that ties the identity stores together. It reads the first valid identity in priority
 * order (system settings, then external storage, then preferences) and writes the same identity to
 * every store. saveToAll() first loads the current identity so that the stored user id and MAC
 * survive, and it fills them from the device only when blank.
 */
package com.tencent.stat.identity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储类统一管理方法
 */
@SuppressWarnings("unused")
public final class StoreManager {
    private static StoreManager instance = null;
    /**
     * Keys 1, 2 and 4 name the settings, external storage and preferences stores. loadIdentity
     * uses those keys as its read order.
     */
    private Map<Integer, IdentityStore> stores = null;
    private Context appContext = null;

    /**
     * 构造函数，只能在该类内实例化本类，遵循单例模式
     * <p>
     * 实例化三个不同类型的存储器
     *
     * @param context 上下文，内部会调用 context.getApplicationContext() 获取实际应用的 context
     */
    private StoreManager(Context context) {
        appContext = context.getApplicationContext();

        stores = new HashMap<>(3);
        stores.put(1, new SettingsStore(context));
        stores.put(2, new ExternalStorageStore(context));
        stores.put(4, new PreferencesStore(context));
    }

    /**
     * 获取实例，遵循单例模式
     *
     * @param context 上下文
     * @return StoreManager实例
     */
    public static synchronized StoreManager getInstance(Context context) {
        // The context passed on the first call is kept for the life of the process; later
        // arguments are ignored.
        if (instance == null)
            instance = new StoreManager(context);

        return instance;
    }

    /**
     * 根据传入存储器的顺序，返回第一个从指定存储器中读取到的有效值
     *
     * @param orderedStores 需要读取的存储器顺序
     * @return 读取到的对应存储器值，如果都没有有效值的话，返回一个默认值
     */
    private StatUserInfo loadFirstValid(List<Integer> orderedStores) {
        if (orderedStores.size() >= 0) {
            // Ids with no registered store are skipped. A store only counts when its record has a
            // machine id of at least 40 non-blank characters.
            for (Integer storeId : orderedStores) {
                IdentityStore store = stores.get(storeId);
                if (store != null) {
                    StatUserInfo userInfo = store.load();
                    if (userInfo != null && StatUtils.isValidHash(userInfo.machineId))
                        return userInfo;
                }
            }
        }
        // If no store has a valid record, the result is a fresh record with machineId "0", never
        // null.
        return new StatUserInfo();
    }

    /**
     * 保存硬件id到所有存储器
     *
     * @param machineId 硬件id
     */
    public final void saveToAll(String machineId) {
        // An existing user id and MAC are kept. Only blank ones are replaced with values read from
        // the device.
        StatUserInfo userInfo = loadIdentity();
        userInfo.machineId = machineId;
        if (!StatUtils.isNotBlank(userInfo.userId))
            userInfo.userId = StatUtils.getDeviceId2(appContext);
        if (!StatUtils.isNotBlank(userInfo.macAddress))
            userInfo.macAddress = StatUtils.getMacAddress2(appContext);
        userInfo.timestamp = System.currentTimeMillis();
        // Every store receives the same record. HashMap iteration order is unspecified, but each
        // save is independent, and unavailable stores skip the write.
        for (Map.Entry<Integer, IdentityStore> store : stores.entrySet())
            store.getValue().save(userInfo);
    }

    /**
     * 从三个存储器中读取值，优先级依次是系统设置、外部存储器、preference
     *
     * @return 按优先级读取到的第一个有效值
     */
    public final StatUserInfo loadIdentity() {
        List<Integer> orderedStores = new ArrayList<>(Arrays.asList(1, 2, 4));
        return loadFirstValid(orderedStores);
    }
}
