/*
 * Lets each ApiService method pick its body format with a marker annotation.
 * CompositeConverterFactory wraps a JSON and an XML factory and delegates to whichever one the
 * first marker found names. Retrofit reads the markers reflectively, so both keep runtime
 * retention.
 */
package com.elvalix.nurse.android.customer.net;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ConverterFactories {

    @Retention(RetentionPolicy.RUNTIME)
    @interface UseJsonConverter {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface UseXmlConverter {
    }

    static class CompositeConverterFactory extends Converter.Factory {

        private final Converter.Factory jsonFactory;
        private final Converter.Factory xmlFactory;

        CompositeConverterFactory(Converter.Factory jsonFactory, Converter.Factory xmlFactory) {
            this.jsonFactory = jsonFactory;
            this.xmlFactory = xmlFactory;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(
                Type type,
                Annotation[] annotations,
                Retrofit retrofit) {
            // Scans the method annotations in order and delegates on the first marker. With
            // neither marker, returning null makes Retrofit try its other factories, and it fails
            // the method if none fits.
            for (Annotation annotation : annotations) {
                if (annotation instanceof UseJsonConverter) {
                    return jsonFactory.responseBodyConverter(type, annotations, retrofit);
                } else if (annotation instanceof UseXmlConverter) {
                    return xmlFactory.responseBodyConverter(type, annotations, retrofit);
                }
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(
                Type type,
                Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations,
                Retrofit retrofit) {
            // Only method annotations are checked, so the marker must sit on the method, not the
            // parameter. Retrofit asks for this converter for @Body, as in unifiedOrder.
            for (Annotation annotation : methodAnnotations) {
                if (annotation instanceof UseJsonConverter) {
                    return jsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
                } else if (annotation instanceof UseXmlConverter) {
                    return xmlFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
                }
            }
            return null;
        }
    }
}
