/*
 * Config.GetMethods builds its Retrofit client from this interface, which adds nothing to
 * IRetrofitMethods.
 */
package com.fenbedor.movus.warehouse.configs;

import com.fenbedor.handterminal.network.IRetrofitMethods;

public interface IAppRetrofitMethods extends IRetrofitMethods {
}
