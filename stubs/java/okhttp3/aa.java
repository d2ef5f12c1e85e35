package okhttp3;

import java.io.IOException;

import okio.BufferedSink;

/** Stand-in for the app's shrunk request body type: a RequestBody around a real FormBody. */
public class aa extends RequestBody {
    private final FormBody form;

    public aa(FormBody form) { this.form = form; }

    @Override
    public MediaType contentType() { return form.contentType(); }

    @Override
    public long contentLength() { return form.contentLength(); }

    @Override
    public void writeTo(BufferedSink sink) throws IOException { form.writeTo(sink); }
}
