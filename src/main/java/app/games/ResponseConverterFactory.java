/*
 * Supplies Converter2 instances chosen by the requested type. A request body passes through
 * unchanged when the raw class of its type is g32 or a subtype. Responses are matched on the exact
 * type. r42 is returned as-is when the annotations include MethodAnnotation and is buffered
 * otherwise. Void and zp2 close the value and return a fixed result. Any other type gets null.
 */
package app.games;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.games.g32;
import app.games.r42;
import app.games.u42;
import app.games.zp2;

final class ResponseConverterFactory extends Converter2.Factory

{

	/**
	 * Becomes false once zp2 fails to load and then stays false for the lifetime of this factory.
	 */
	private boolean classAvailable = true;


	@Override
	public Converter2<?, g32> requestBodyConverter(Type type,
		Annotation[] annotations,
		Annotation[] methodAnnotations,
		u42 retrofit)
	{
		// Checks the raw class, so a parameterized type or a subclass of g32 still matches.
		if (g32.class.isAssignableFrom(AnnotationUtils.getRawType(type))) {
			return RequestBodyIdentityConverter.INSTANCE;
		}
		return null;
	}


	@Override
	public Converter2<r42, ?> responseBodyConverter(Type type,
		Annotation[] annotations,
		u42 retrofit)
	{
		// An identity comparison, so a subclass of r42 does not match here.
		if (type == r42.class) {
			return AnnotationUtils.containsAnnotation(annotations, MethodAnnotation.class) ?
				IdentityResponseConverter.INSTANCE : BufferingResponseConverter.INSTANCE;
		}
		if (type == Void.class) {
			return VoidResponseConverter.INSTANCE;
		}
		if (classAvailable) {
			// the empty result class may be missing at runtime; stop checking once it failed to load
			try {
				if (type == zp2.class) {
					return EmptyResponseConverter.INSTANCE;
				}
			} catch (NoClassDefFoundError ignored) {
				classAvailable = false;
			}
		}
		return null;
	}


	static final class IdentityResponseConverter implements Converter2<r42, r42>
	{

		static final IdentityResponseConverter INSTANCE = new IdentityResponseConverter();


		@Override
		public r42 convert(r42 value)
		{
			return value;
		}
	}

	static final class BufferingResponseConverter implements Converter2<r42, r42>
	{

		static final ResponseConverterFactory.BufferingResponseConverter INSTANCE =
			new ResponseConverterFactory.BufferingResponseConverter();


		@Override
		public r42 convert(r42 value) throws IOException
		{
			try {
				return AnnotationUtils.bufferBody(value);
			} finally {
				value.close();
			}
		}
	}

	static final class VoidResponseConverter implements Converter2<r42, Void>
	{

		static final ResponseConverterFactory.VoidResponseConverter INSTANCE =
			new ResponseConverterFactory.VoidResponseConverter();


		@Override
		public Void convert(r42 value)
		{
			// Closed at once because the content is never read.
			value.close();
			return null;
		}
	}

	static final class EmptyResponseConverter implements Converter2<r42, zp2>
	{

		static final ResponseConverterFactory.EmptyResponseConverter INSTANCE =
			new ResponseConverterFactory.EmptyResponseConverter();


		@Override
		public zp2 convert(r42 value)
		{
			value.close();
			return zp2.a;
		}
	}

	static final class RequestBodyIdentityConverter implements Converter2<g32, g32>
	{

		static final RequestBodyIdentityConverter INSTANCE = new RequestBodyIdentityConverter();


		@Override
		public g32 convert(g32 value)
		{
			return value;
		}
	}

	static final class ToStringConverter implements Converter2<Object, String>
	{

		static final ToStringConverter INSTANCE = new ToStringConverter();


		@Override
		public String convert(Object value)
		{
			// A null value throws NullPointerException.
			return value.toString();
		}
	}

}
