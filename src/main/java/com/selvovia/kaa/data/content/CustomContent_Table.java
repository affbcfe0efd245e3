/*
 * Defines one typed property per CustomContent column and resolves a column name back to its
 * property. The adapter takes its cursor keys from these properties when filling ContentValues.
 * Name lookups from the adapter and from PROPERTY_CONVERTER both pass through getProperty, so the
 * same names are accepted everywhere. The order of getAllColumnProperties matches the adapter's
 * insert column order.
 */
package com.selvovia.kaa.data.content;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CustomContent_Table {

  /**
   * Lets content provider code turn a column name into a property. It shares getProperty, so
   * unknown names throw here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return CustomContent_Table.getProperty(name);
		}
	};

	/**
	 * id is a LongProperty and sequence an IntProperty, matching the getLong and getInt reads in
	 * the adapter's loadFromCursor.
	 */
	public static final LongProperty id = new LongProperty(CustomContent.class, "id");

	public static final Property<String> key = new Property<String>(CustomContent.class, "key");

	/**
	 * Typed by the enum, though the adapter writes the constant's name() text into this column.
	 */
	public static final Property<CategoryEnum> categoryEnum = new Property<CategoryEnum>(CustomContent.class, "categoryEnum");

	public static final Property<String> group = new Property<String>(CustomContent.class, "group");

	public static final IntProperty sequence = new IntProperty(CustomContent.class, "sequence");

	public static final Property<String> title = new Property<String>(CustomContent.class, "title");

	public static final Property<String> titleHtml = new Property<String>(CustomContent.class, "titleHtml");

	public static final Property<String> summaryHtml = new Property<String>(CustomContent.class, "summaryHtml");

	public static final Property<String> descriptionHtml = new Property<String>(CustomContent.class, "descriptionHtml");

	public static final Property<String> contentHtml = new Property<String>(CustomContent.class, "contentHtml");

	public static final Property<String> captionHtml = new Property<String>(CustomContent.class, "captionHtml");

	public static final Property<String> image1 = new Property<String>(CustomContent.class, "image1");

	public static final Property<String> image2 = new Property<String>(CustomContent.class, "image2");

	public static final Property<String> mobileImage = new Property<String>(CustomContent.class, "mobileImage");

  /**
   * Builds a new array on each call, so a caller may change it without affecting later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, key, categoryEnum, group, sequence, title, titleHtml, summaryHtml, descriptionHtml, contentHtml, captionHtml, image1, image2, mobileImage};
    }

  public static BaseProperty getProperty(String columnName) {
		// The name is quoted first so that id and `id` reach the same case; every case label is
		// the backtick-quoted form.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName){
			case "`id`": {
				return id;
			}
			case "`key`": {
				return key;
			}
			case "`categoryEnum`": {
				return categoryEnum;
			}
			case "`group`": {
				return group;
			}
			case "`sequence`": {
				return sequence;
			}
			case "`title`": {
				return title;
			}
			case "`titleHtml`": {
				return titleHtml;
			}
			case "`summaryHtml`": {
				return summaryHtml;
			}
			case "`descriptionHtml`": {
				return descriptionHtml;
			}
			case "`contentHtml`": {
				return contentHtml;
			}
			case "`captionHtml`": {
				return captionHtml;
			}
			case "`image1`": {
				return image1;
			}
			case "`image2`": {
				return image2;
			}
			case "`mobileImage`": {
				return mobileImage;
			}
      // Any name outside the fourteen columns throws instead of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
