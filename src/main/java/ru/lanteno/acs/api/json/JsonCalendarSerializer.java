/*
 * Jackson 1.x serializer that writes a Calendar as a string of the form yyyy-MM-dd'T'HH:mm:ss,
 * with no milliseconds and no zone offset. The instant is formatted in the JVM default time zone,
 * not the calendar's own zone.
 */
package ru.lanteno.acs.api.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class JsonCalendarSerializer extends JsonSerializer<Calendar> {

  @Override
  public void serialize(Calendar calendar, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
      throws IOException, JsonProcessingException {

    // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    jsonGenerator.writeString( fmt.format( calendar.getTime() ) );
  }

}
