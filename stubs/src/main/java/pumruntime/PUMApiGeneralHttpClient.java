// Stand-in for the runtime library of the CATI server's REST client (not available):
// the base class of teldetec.ApiClient. It holds the Gson that reads and writes the models
// (with the java.time types they use) and sends a request's JSON body over HTTP.
package pumruntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class PUMApiGeneralHttpClient {

    public Gson aGson = new GsonBuilder()
            .registerTypeAdapter(OffsetDateTime.class, isoAdapter(OffsetDateTime::parse))
            .registerTypeAdapter(LocalDate.class, isoAdapter(LocalDate::parse))
            .registerTypeAdapter(LocalTime.class, isoAdapter(LocalTime::parse))
            .create();

    /** Sends jsonBody (none when null) to url with the given method and returns the answer's text. */
    public String CallAPI(String url, String httpMethod, String jsonBody) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(httpMethod);
            connection.setRequestProperty("Accept", "application/json");
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null)
                throw new ApiException("HTTP " + connection.getResponseCode() + " without body from " + url);
            try (in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                return buffer.toString(StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    private static <T> TypeAdapter<T> isoAdapter(Function<String, T> parse) {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null)
                    out.nullValue();
                else
                    out.value(value.toString());
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return parse.apply(in.nextString());
            }
        };
    }
}
