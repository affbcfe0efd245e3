/*
 * Lazily builds one shared Gson on the first getGson call and reuses it after that; parseError
 * reads the error body of a failed Retrofit response with it. The registered adapters handle Date
 * and its subclasses, SerializedData, and lists of UserLike and CompetitionBehavior. The exclusion
 * strategy applies only when serializing, so deserializing still fills fields without the
 * annotation.
 */
package com.selvovia.kaa.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.adapters.CompetitionBehaviorsDeserializer;
import com.selvovia.kaa.data.adapters.DateAdapter;
import com.selvovia.kaa.data.adapters.LikesDeserializer;
import com.selvovia.kaa.data.adapters.NoOpDeserializer;
import com.selvovia.kaa.data.base.ErrorResponse;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.likes.UserLike;

import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * The Gson the app talks to its servers with: snake_case names, the app's type adapters, and only
 * fields marked with {@link Serialize} written out.
 */
public class JsonUtils {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // LOWER_CASE_WITH_UNDERSCORES maps a field such as programName to the JSON key
            // program_name.
            gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeHierarchyAdapter(Date.class, new DateAdapter())
                    .registerTypeAdapter(SerializedData.class, new NoOpDeserializer())
                    .registerTypeAdapter(new TypeToken<List<UserLike>>() {
                    }.getType(), new LikesDeserializer())
                    .registerTypeAdapter(new TypeToken<List<CompetitionBehavior>>() {
                    }.getType(), new CompetitionBehaviorsDeserializer())
                    .addSerializationExclusionStrategy(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // A field is written only when it carries @Serialize; for example, an
                            // object with one annotated field and one plain field serializes to a
                            // single key.
                            return f.getAnnotation(Serialize.class) == null;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            // No class is skipped as a whole; the choice is made per field.
                            return false;
                        }
                    })
                    .create();
        }
        return gson;
    }

    /**
     * Reads the {"errors": [...]} body of a failed response; an unreadable body gives no errors.
     */
    public static ErrorResponse parseError(Response<?> response) {
        ErrorResponse error = null;
        try {
            // Only JsonParseException is caught. Gson returns null for an empty body, and both
            // that case and a parse failure end in an empty ErrorResponse.
            error = getGson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return error != null ? error : new ErrorResponse();
    }
}
