/*
 * Supplies network layer settings from the general settings of an ISettingsManager, which it gets
 * from a provider on every lookup. The shared and Sabre options go straight to the base class.
 * Sabre listening is always off, and outbound Sabre is read from a setting with a property
 * default.
 */
package com.renrilin.messaging;

import com.renrilin.messaging.network.ANetworkLayerConfig;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.network.sabre.SabreNetworkLayerOptions;
import com.renrilin.service.settings.ISettingsManager;

public class NetworkLayerConfig extends ANetworkLayerConfig
{

	/**
	 * Holds a provider rather than a manager, so each fetch uses whichever manager the provider
	 * returns at that moment.
	 */
	private final ISettingsManagerProvider	settingsManagerProvider;

	public static interface ISettingsManagerProvider
	{
		public abstract ISettingsManager getSettingsManager();
	}

	public NetworkLayerConfig(ISettingsManagerProvider settingsManagerProvider, NetworkLayerOptions networkLayerOptions)
	{
		super(networkLayerOptions);
		this.settingsManagerProvider = settingsManagerProvider;
	}

	public NetworkLayerConfig(ISettingsManagerProvider settingsManagerProvider, NetworkLayerOptions networkLayerOptions,
			SabreNetworkLayerOptions sabreOptions)
	{
		super(networkLayerOptions, sabreOptions);
		this.settingsManagerProvider = settingsManagerProvider;
	}

	@Override
	protected String fetchSetting(String key)
	{
		// A null default means an unset key comes back as null.
		return settingsManagerProvider.getSettingsManager().getGeneralSetting(key, null);
	}

	@Override
	public boolean getSabreListeningEnabled()
	{
		return false;
	}

	@Override
	public boolean getSabreOutboundEnabled()
	{
		// The second argument is the default, taken from the Sabre options Config property.
		return fetchBooleanSetting("c42.sabre.outgoing_client_enabled", SabreNetworkLayerOptions.Config.SABRE_OUTBOUND_CLIENT_ENABLED.getValue());
	}
}
