/*
 * Builds a cw4 for a base URL chosen per Environment: it checks that the URL ends in a slash,
 * creates an OkHttp client with a logging interceptor, and assembles read-only converter and call
 * adapter factory lists with platform defaults from PlatformHolder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class RetrofitBuilder {
    public final CallFactory factory;
    public String baseUrl;

    public RetrofitBuilder(CallFactory factory) {
        this.factory = factory;
        // Same host as ordinal 0 in setBaseUrl, used until setBaseUrl changes it.
        this.baseUrl = "https://node.forecast.example/";
    }

    public final cw4 build() {
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // HttpUrl.get throws IllegalArgumentException for a malformed URL.
        HttpUrl url = HttpUrl.get(this.baseUrl);
        Objects.requireNonNull(url, "baseUrl == null");
        List<String> pathSegments = url.pathSegments();
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            CallFactory factory = this.factory;
            Objects.requireNonNull(factory, "factory == null");
            converterFactories.add(factory);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new LoggingInterceptor());
            OkHttpClient client = builder.build();
            Objects.requireNonNull(client, "client == null");
            CallbackExecutor callbackExecutor = PlatformHolder.callbackExecutor;
            eb2 factories = PlatformHolder.factories;
            // Call adapters are the local list, empty here, followed by the defaults built for the
            // callback executor.
            ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
            List defaultCallAdapterFactories = factories.i(callbackExecutor);
            allCallAdapterFactories.addAll(defaultCallAdapterFactories);
            List defaultConverterFactories = factories.j();
            int size = defaultConverterFactories.size();
            // Converter order is fixed: BuiltInConverter(0) first, then the supplied factory, then
            // platform defaults; capacity counts all three, e.g. 1 + 1 + 2 = 4.
            int capacity = converterFactories.size() + 1 + size;
            ArrayList allConverterFactories = new ArrayList<>(capacity);
            allConverterFactories.add(new BuiltInConverter(0));
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(defaultConverterFactories);
            List unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories);
            List unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories);
            defaultCallAdapterFactories.size();
            return new cw4(client, url, unmodifiableConverterFactories, unmodifiableCallAdapterFactories, callbackExecutor);
        }
        // Reached only without the trailing slash; the URL and message go to CoroutineErrors.fail,
        // and null is returned if that call returns.
        CoroutineErrors.fail(url, "baseUrl must end in /: ");
        return null;
    }

    public final void setBaseUrl(Environment env) {
        // Keys on ordinal, so reordering Environment constants changes which host each one gets;
        // ordinals above 5 go to ErrorHandler.handleUnknown and leave baseUrl unchanged.
        switch (env.ordinal()) {
            case 0 -> {
                baseUrl = "https://node.forecast.example/";
            }
            case 1 -> {
                baseUrl = "https://www.forecast.example/";
            }
            case 2 -> {
                baseUrl = "https://rdr.forecast.example/";
            }
            case 3 -> {
                baseUrl = "https://account.forecast.example/";
            }
            case 4 -> {
                baseUrl = "https://clilogs.forecast.example/";
            }
            case 5 -> {
                baseUrl = "https://staging.forecast.example/";
            }
            default -> {
                ErrorHandler.handleUnknown();
            }
        }
    }
}
