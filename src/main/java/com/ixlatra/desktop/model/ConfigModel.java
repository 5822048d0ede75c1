package com.ixlatra.desktop.model;

import com.renrilin.i18n.Text;
import com.renrilin.utils.LangUtils;

/** The desktop's view of the service config: the website host that URLs are built on. */
public class ConfigModel extends Model {
    private static final ConfigModel instance = new ConfigModel();

    private String websiteHost;

    public static ConfigModel getInstance() {
        return instance;
    }

    /**
     * The text "url.&lt;name&gt;" formatted with the website host ({0}, default "url.defaultWebsiteHost") and the
     * params ({1}...); made https when secure.
     */
    public String getUrl(String name, boolean secure, Object... params) {
        final Text text = Text.getInstance();
        final Object[] args = new Object[params.length + 1];
        args[0] = LangUtils.hasValue(websiteHost) ? websiteHost : text.getString("url.defaultWebsiteHost");
        System.arraycopy(params, 0, args, 1, params.length);
        final String url = text.getString("url." + name, args);
        return secure && url.startsWith("http:") ? "https:" + url.substring(5) : url;
    }
}
