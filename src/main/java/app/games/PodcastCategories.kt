/*
 * Holds podcast category data as two lists: categories, the enabled genres in display order with
 * their preference keys, and keywords, a longer list of category and subcategory names that is
 * private to this file. Entries are built inline, so changing a category means editing its Genre
 * line here.
 */
package app.games

/**
 * All 19 genres start enabled. Keys are mostly "podcast_cat_" plus the name in lower case with
 * spaces and "&" removed, but "Religion & Spirituality" uses "podcast_cat_religion". Positions run
 * from 0 to 17, and Science and Technology both have 12, so position alone does not pick out a
 * single entry; the list order, not the position value, is what stays unique.
 */
val categories: List<Genre> = listOf(
    Genre("News", position = 0, enabled = true, key = "podcast_cat_news"),
    Genre("Comedy", position = 1, enabled = true, key = "podcast_cat_comedy"),
    Genre("Society & Culture", position = 2, enabled = true, key = "podcast_cat_societyculture"),
    Genre("Business", position = 3, enabled = true, key = "podcast_cat_business"),
    Genre("True Crime", position = 4, enabled = true, key = "podcast_cat_truecrime"),
    Genre("Sports", position = 5, enabled = true, key = "podcast_cat_sports"),
    Genre("Health & Fitness", position = 6, enabled = true, key = "podcast_cat_healthfitness"),
    Genre("Religion & Spirituality", position = 7, enabled = true, key = "podcast_cat_religion"),
    Genre("Arts", position = 8, enabled = true, key = "podcast_cat_arts"),
    Genre("Education", position = 9, enabled = true, key = "podcast_cat_education"),
    Genre("History", position = 10, enabled = true, key = "podcast_cat_history"),
    Genre("TV & Film", position = 11, enabled = true, key = "podcast_cat_tvfilm"),
    Genre("Science", position = 12, enabled = true, key = "podcast_cat_science"),
    Genre("Technology", position = 12, enabled = true, key = "podcast_cat_technology"),
    Genre("Music", position = 13, enabled = true, key = "podcast_cat_music"),
    Genre("Kids & Family", position = 14, enabled = true, key = "podcast_cat_kidsfamily"),
    Genre("Leisure", position = 15, enabled = true, key = "podcast_cat_leisure"),
    Genre("Fiction", position = 16, enabled = true, key = "podcast_cat_fiction"),
    Genre("Government", position = 17, enabled = true, key = "podcast_cat_government")
)
/**
 * The first nine names are popular categories, and the rest follow in alphabetical order starting
 * at "After Shows". The list mixes top-level names such as "History" with subcategories such as
 * "Tech News". Each string appears once.
 */
private val keywords = listOf(
    "Comedy", "News", "True Crime", "Education", "Daily News", "Technology",
    "Society & Culture", "Sports", "Business", "After Shows", "Alternative Health",
    "Animation & Manga", "Astronomy", "Automotive", "Aviation", "Baseball", "Basketball",
    "Books", "Buddhism", "Business News", "Careers", "Chemistry", "Christianity",
    "Comedy Fiction", "Comedy Interviews", "Courses", "Crafts", "Cricket", "Design",
    "Documentary", "Drama", "Earth Sciences", "Education for Kids", "Entertainment News",
    "Entrepreneurship", "Fantasy Sports", "Fashion & Beauty", "Film History",
    "Film Interviews", "Film Reviews", "Fitness", "Food", "Football", "Games",
    "Golf", "Health & Fitness", "Hinduism", "History", "Hobbies", "Hockey",
    "Home & Garden", "How To", "Improv", "Investing", "Islam", "Judaism",
    "Kids & Family", "Language Learning", "Life Sciences", "Management",
    "Marketing", "Mathematics", "Medicine", "Mental Health", "Music",
    "Music Commentary", "Music History", "Music Interviews", "Natural Sciences",
    "Nature", "News Commentary", "Non-Profit", "Nutrition", "Parenting",
    "Performing Arts", "Personal Journals", "Pets & Animals", "Philosophy",
    "Physics", "Places & Travel", "Politics", "Relationships", "Religion",
    "Rugby", "Running", "Science Fiction", "Self-Improvement", "Sexuality",
    "Soccer", "Social Sciences", "Spirituality", "Sports News", "Stand-Up",
    "Stories for Kids", "Swimming", "Tech News", "Tennis", "TV & Film",
    "TV Reviews", "Video Games", "Visual Arts", "Volleyball", "Wilderness", "Wrestling"
)
