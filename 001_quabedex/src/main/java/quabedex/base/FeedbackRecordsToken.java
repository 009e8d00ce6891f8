package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quabedex.base.json.model.Feedback;

/**
 * Gson type token for a list of Feedback entities.
 */
final class FeedbackRecordsToken extends TypeToken<List<Feedback>>
{

}
