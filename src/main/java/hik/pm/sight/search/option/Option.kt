package hik.pm.sight.search.option

/** The cloud album's search source, handed to CloudAlbumViewModel by the factory. */
interface Option
